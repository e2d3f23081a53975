/*
 * Finds compiled class files under a directory tree, maps a class to its expected Java source
 * path, and scans source text for certain constructor calls, access-level changes and superclass
 * declarations. Directory listings are memoised in a caller-supplied map keyed by directory path,
 * so repeated scans of the same tree reuse earlier results. The text checks read whole-file
 * strings produced by readFileContentAsString and use the regex constants below. Each pattern is
 * wrapped in .* and used with find, so it matches any single line containing the phrase, including
 * lines inside comments or string literals.
 */
package com.dramevex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebXCodeValidatorUtils {

    private static final String SRC = "src";
    /**
     * Appended after every line read, so the returned text always uses this terminator whatever
     * the file used.
     */
    private static final String CRLF = "\r\n";

    /**
     * The \s* allows zero spaces, so "newDTODialogInfo" also matches.
     */
    public static final Pattern whitespaceDtoDialogConstructor = Pattern
            .compile(".*new\\s*DTODialogInfo.*");
    public static final Pattern whitespaceWebXDtoDialogConstructor = Pattern
            .compile(".*new\\s*WebXDTODialogInfo.*");
    public static final Pattern whitespaceDtoDialogConstructorWithArgs = Pattern
            .compile(".*new\\s*DTODialogInfo\\(\\s*null\\s*,\\s*false\\s*\\).*");
    public static final Pattern setAccessLevelCall = Pattern
            .compile(".*\\.setAccessLevel.*");
    public static final Pattern extendsDtoDialog = Pattern
            .compile(".*extends\\s*DTODialogInfo.*");

    //Since this is a utility class: throw exception if someone tries to instantiate
    private WebXCodeValidatorUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * If an IOException occurs, result is marked invalid and whatever was read before the failure
     * is still returned. For example, a file holding "a\nb" yields "a\r\nb\r\n".
     */
    public static String readFileContentAsString(File file, ExecutionResult result) {
        StringBuilder content = new StringBuilder("");
        try (FileReader fr = new FileReader(file.getAbsolutePath());
             BufferedReader bufferedReader = new BufferedReader(fr)) {

            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                content.append(line + CRLF);
            }
        } catch (IOException ex) {
            result.setValid(false);
            result.addMessage("\t\tWarning: Cannot read file content " + file);
            result.addException(ex);
        }
        return content.toString();
    }

    /**
     * File names containing "$" are skipped, which for compiled classes excludes nested and
     * anonymous classes. Duplicates are removed by absolute path, but only within this one call.
     */
    public static ArrayList<String> getFilesStringListFromPackageName(String packageName, Map<String, ArrayList<File>> cacheWithAllClasses) {
        ArrayList<File> files = getFilesFromDirAndSubDirs(packageName, cacheWithAllClasses);
        ArrayList<String> result = new ArrayList<>();
        for (File file : files) {
            if (file.getName().contains(".class") && !file.getName().contains("$")) {
                if (!result.contains(file.getAbsolutePath())) {
                    result.add(file.getAbsolutePath());
                }
            }
        }
        return result;
    }

    /**
     * A directory that cannot be listed contributes an empty list, which is still cached. The list
     * stored in the cache is the same object returned to callers, so a caller that modifies it
     * changes later cache hits. Subdirectories are cached under their absolute paths, while the
     * top level uses the name as passed in.
     */
    private static ArrayList<File> getFilesFromDirAndSubDirs(String directoryName, Map<String, ArrayList<File>> cacheWithAllClasses) {
        if (cacheWithAllClasses.containsKey(directoryName)) {
            return cacheWithAllClasses.get(directoryName);
        }

        File directory = new File(directoryName);
        ArrayList<File> resultList = new ArrayList<>();

        File[] fList = directory.listFiles(pathname -> !pathname.isDirectory());
        if (fList != null) {
            resultList.addAll(Arrays.asList(fList));
        }

        File[] dList = directory.listFiles(File::isDirectory);
        if (dList != null) {
            for (File file : dList) {
                ArrayList<File> filesFromDirAndSubDirs = getFilesFromDirAndSubDirs(file.getAbsolutePath(), cacheWithAllClasses);
                if (filesFromDirAndSubDirs != null) {
                    resultList.addAll(filesFromDirAndSubDirs);
                }
            }
        }
        cacheWithAllClasses.put(directoryName, resultList);
        return resultList;
    }

    public static File getJavaSourceFileForClass(Class<?> clazz, String path) {
        String fName = buildJavaFileName(clazz);
        return getFileIfExists(path, fName);
    }

    private static File getFileIfExists(String path, String fName) {
        // fName already starts with a separator, so for path "/p" and class a.b.C this gives
        // "/p/src/a/b/C.java".
        File f = new File(path + File.separator + SRC + fName);

        return f.exists() ? f : null;
    }

    /**
     * Paths are tried in list order and the first existing file wins; null means none of them had
     * it.
     */
    public static File getJavaSourceFileForClass(ExecutionResult result, Class<?> clazz, ArrayList<String> paths) {
        String fName = buildJavaFileName(clazz);
        for (String path : paths) {
            File f = getFileIfExists(path, fName);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /**
     * Uses the binary name, so a nested class a.b.C$D becomes "/a/b/C$D.java" with a "/"
     * separator.
     */
    public static String buildJavaFileName(Class<?> clazz) {
        String className = clazz.getName();
        String[] l = className.split("\\.");
        StringBuilder fName = new StringBuilder("");
        for (String s : l) {
            fName.append(File.separator).append(s);
        }
        fName.append(".java");
        return fName.toString();
    }

    /**
     * Null or blank content returns false before the pattern is tried.
     */
    public static boolean checkDtoDialogInfoConstructor(String fileContent) {
        return fileContent != null && !fileContent.trim().isEmpty() &&
                whitespaceDtoDialogConstructor.matcher(fileContent).find();
    }

    public static boolean checkWebXDtoDialogInfoConstructor(String fileContent) {
        return fileContent != null && !fileContent.trim().isEmpty() &&
                whitespaceWebXDtoDialogConstructor.matcher(fileContent).find();
    }

    public static boolean checkSetAccessLevelCall(String fileContent) {
        return fileContent != null && !fileContent.trim().isEmpty() &&
                setAccessLevelCall.matcher(fileContent).find();
    }

    public static boolean checkExtendsDtoDialogInfo(String fileContent) {
        return fileContent != null && !fileContent.trim().isEmpty() &&
                extendsDtoDialog.matcher(fileContent).find();
    }

    /**
     * Each match consumes the rest of its line because of the trailing .*, so this counts lines
     * containing the constructor, not calls: two calls on one line count as one. fileContent must
     * be non-null.
     */
    public static boolean checkMoreCallsDtoDialogInfoConstructor(String fileContent) {
        Matcher matcher = whitespaceDtoDialogConstructor.matcher(fileContent);

        int count = 0;
        while (matcher.find())
            count++;

        return count > 1;
    }

    /**
     * Matches only the exact argument list (null, false), with optional whitespace around the
     * tokens.
     */
    public static boolean checkDtoDialogInfoConstructorWithArgs(String fileContent) {
        return whitespaceDtoDialogConstructorWithArgs.matcher(fileContent).find();
    }

}
