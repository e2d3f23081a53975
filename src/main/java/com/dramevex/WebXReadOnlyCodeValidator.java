/*
 * Validates the project's WebClientX subtree by loading every compiled top-level class from three
 * build output directories, locating its Java source under src/main/java, and running text checks
 * on that source. validate sets projectPath and resets the file counter before isValidCode runs,
 * so the private methods rely on that order. The text checks forbid constructing dialog-info
 * objects directly, calling setAccessLevel, and extending DTODialogInfo, with exemptions for some
 * controller and dialog types. Per-class ExecutionResults are merged, their messages printed, and
 * an exception is thrown if any class failed.
 */
package com.dramevex;

import obvatia.bl.applicationaccess.webX.WebXDTODialogInfo;
import obvatia.x.controller.LoginController;
import obvatia.x.controller.billing.routecheckin.StartMyDayTabController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class WebXReadOnlyCodeValidator {

    /**
     * Output directories searched relative to projectPath; one of them ends at the root package
     * directory itself.
     */
    private static final String[] CLASSES = new String[]{
            "build" + File.separator + "classes" + File.separator + "java" + File.separator + "main" + File.separator + "obvatia",
            "classes",
            "src" + File.separator + "main" + File.separator + "webapp" + File.separator + "WEB-INF" + File.separator + "classes"
    };

    private String projectPath;
    private static final String SRC = "src" + File.separator + "main" + File.separator + "java";
    /**
     * Counts source files actually read; a class without source is not counted.
     */
    private int noOfFilesAnalyzed;
    /**
     * Never cleared, so a second validate call on the same instance reuses earlier directory
     * listings.
     */
    private HashMap<String, ArrayList<File>> cacheWithAllClasses = new HashMap<>();

    /**
     * Validate code under WebClientX
     *
     * @param projectDir - project directory; project path is this dir and WebClientX
     */
    public void validate(String projectDir) throws Exception {
        System.out.println("---------Validating WebClientX classes----------");
        projectPath = projectDir + File.separator + "WebClientX";

        if (projectPath == null || projectPath.isEmpty()) throw new Exception("Project path is not set!");
        noOfFilesAnalyzed = 0;
        System.out.println("WebClientX path: " + projectPath);

        ExecutionResult result = isValidCode();
        for (Message message : result.getMessages()) System.out.println(message.getMessage());
        for (Throwable t : result.getExceptions()) System.out.println(t);

        if (!result.isValid()) throw new Exception("WebClientX code is NOT valid! Please check! " + "See messages above! (" + noOfFilesAnalyzed + " files were checked)");
        System.out.println("WebClientX code is valid! (" + noOfFilesAnalyzed + " files were checked)");
        System.out.println("---------Done validating WebClientX classes----------");
    }

    private ExecutionResult isValidCode() {
        ExecutionResult result = new ExecutionResult();

        boolean ok = true;
        ArrayList<Class<?>> classesInClasspathList = getAllProjectClasses();
        for (Class<?> clazz : classesInClasspathList) {
            ExecutionResult res = checkOneClass(clazz);
            result.copyAll(res);
            // res.isValid() is evaluated first, so every class is checked and its messages merged
            // even after an earlier failure.
            ok = res.isValid() && ok;
        }
        result.setValid(ok);
        return result;
    }

    public static File getJavaSourceFileForClass(Class<?> clazz, String path) {
        String fName = WebXCodeValidatorUtils.buildJavaFileName(clazz);
        File f = new File(path + fName);

        // Unlike the utility version, no "src" segment is added here; the caller supplies the full
        // source root.
        return f.exists() ? f : null;
    }

    private File getJavaSourceFileForClass(Class<?> clazz, ExecutionResult result) {
        File javaSourceFile = getJavaSourceFileForClass(clazz, projectPath + File.separator + SRC);
        if (javaSourceFile == null) {
            // A missing source file is only a warning and does not make the class invalid.
            result.addMessage("\t\tWarning: Source file cannot be found for class " + clazz.getName() + "!");
        }

        return javaSourceFile;
    }

    private ExecutionResult checkOneClass(Class<?> clazz) {
        ExecutionResult result = new ExecutionResult();
        result.setValid(true);

        File f = getJavaSourceFileForClass(clazz, result);
        if (f != null) {
            String fileContent = WebXCodeValidatorUtils.readFileContentAsString(f, result);
            // Counted even when reading failed; in that case readFileContentAsString has already
            // marked the result invalid.
            ++noOfFilesAnalyzed;
            // Check 1: DialogInfo& WebXDTODialogInfo related - constructor call
            if (!LoginController.class.isAssignableFrom(clazz)) {
                boolean condition = WebXCodeValidatorUtils.checkDtoDialogInfoConstructor(fileContent) ||
                        WebXCodeValidatorUtils.checkWebXDtoDialogInfoConstructor(fileContent);
                if (condition) {
                    result.addMessage("\t\tERROR: Call to DTODialogInfo or" +
                            " WebXDTODialogInfo constructor found in " + clazz + "." +
                            " Please pass dialogInfo from proxy call.");
                    result.setValid(false);
                }
            }
            // Check 2: setAccessLevel is not allowed
            if (!LoginController.class.isAssignableFrom(clazz) &&
                    !StartMyDayTabController.class.isAssignableFrom(clazz)) {
                if (WebXCodeValidatorUtils.checkSetAccessLevelCall(fileContent)) {
                    result.addMessage("\t\tERROR: Access level is changed in " + clazz + ". " +
                            "Please revert changes.");
                    result.setValid(false);
                }
            }
            // Check 3: only WebXDTODialogInfo types may extend DTODialogInfo
            if (!WebXDTODialogInfo.class.isAssignableFrom(clazz)) {
                if (WebXCodeValidatorUtils.checkExtendsDtoDialogInfo(fileContent)) {
                    result.addMessage("\t\tERROR: DTODialogInfo is extended by "
                            + clazz + ". " +
                            "Please revert changes.");
                    result.setValid(false);
                }
            }
        }
        return result;
    }

    private ArrayList<Class<?>> getAllProjectClasses() {
        ArrayList<String> allFiles = new ArrayList<>();
        List<String> paths = Arrays.asList(projectPath);
        for (String c : CLASSES) {
            for (String path : paths) {
                String filePath = path + File.separator + c;
                // A class present in more than one output directory appears once per directory and
                // is therefore loaded, checked and counted more than once.
                allFiles.addAll(WebXCodeValidatorUtils.getFilesStringListFromPackageName(filePath, cacheWithAllClasses));
            }
        }

        ArrayList<Class<?>> classesListToBeValidated = new ArrayList<>();
        for (String fullClassPathName : allFiles) {
            // The name runs from the first occurrence of the root package directory up to
            // ".class". For example, ".../classes/root/billing/Foo.class" with root as that
            // directory becomes "root.billing.Foo" after the separator replacement.
            String className = fullClassPathName.substring
                    (fullClassPathName.indexOf("obvatia" + File.separator),
                            fullClassPathName.indexOf(".class"));
            className = className.replace(File.separator, ".");

            try {
                // Passing false loads the class without running its static initialisers; only the
                // type hierarchy is needed for the exemption checks.
                Class<?> cls = Class.forName(className, false, getClass().getClassLoader());
                classesListToBeValidated.add(cls);
            } catch (Exception ex) {
                // A class that fails to load is reported and skipped, so it is never validated and
                // does not affect the overall result.
                ex.printStackTrace();
                System.out.println("Cannot read " + fullClassPathName + ", " + "exception is: " + ex.getMessage());
            }
        }
        return classesListToBeValidated;
    }
}
