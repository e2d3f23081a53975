package obvatia.util;

import obvatia.exceptions.ServerArchipelException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the secret init parameters of the web application in its WEB-INF/web.xml and decrypts them when they are read.
 * An encrypted value reads "ENC(...)". The AES key (16, 24 or 32 characters) is the system property {@value #KEY_PROPERTY};
 * without it nothing is encrypted.
 */
public final class EncryptionUtils {

	private static final String PREFIX = "ENC(";
	private static final String SUFFIX = ")";
	public static final String KEY_PROPERTY = "webclientx.encryptionKey";

	private EncryptionUtils() {
	}

	/**
	 * @return true if the value is set and not encrypted yet, and a key is set
	 */
	public static boolean shouldEncryptProperty(String value) {
		// A value already of the form ENC(...) is never encrypted twice.
		return !ABSStringUtils.isEmpty(value) && !isEncrypted(value) && System.getProperty(KEY_PROPERTY) != null;
	}

	/**
	 * @return the value as it is, or decrypted if it is encrypted
	 */
	public static String getDecryptedPropertyValue(String name, String value) throws ServerArchipelException {
		// Plain values pass through unchanged, so web.xml can mix plain and encrypted parameters.
		if (value == null || !isEncrypted(value)) {
			return value;
		}
		try {
			// Strips the wrapper, e.g. "ENC(abc=)" gives "abc=".
			String encrypted = value.substring(PREFIX.length(), value.length() - SUFFIX.length());
			// Needs the same key that encrypted the value; a different key usually fails the
			// padding check and throws.
			return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			// IllegalArgumentException comes from a malformed Base64 body. The message names the
			// parameter, never its value.
			throw new ServerArchipelException("Cannot decrypt the value of " + name, e);
		}
	}

	/**
	 * Replaces the given init parameters' values in WEB-INF/web.xml of the web application by their encrypted values.
	 *
	 * @param webAppPath the real path of the web application
	 * @param properties parameter name to plain value
	 */
	public static void encryptPropertiesInXMLFile(String webAppPath, Map<String, String> properties) throws IOException, GeneralSecurityException {
		// An empty map leaves web.xml untouched, and the file is not even rewritten.
		if (properties.isEmpty()) {
			return;
		}
		Path webXml = Path.of(webAppPath, "WEB-INF", "web.xml");
		String xml = Files.readString(webXml);
		for (Map.Entry<String, String> property : properties.entrySet()) {
			String encrypted = PREFIX + Base64.getEncoder().encodeToString(
					cipher(Cipher.ENCRYPT_MODE).doFinal(property.getValue().getBytes(StandardCharsets.UTF_8))) + SUFFIX;
			// Pattern.quote keeps dots and other regex characters in the name literal. Whitespace
			// around the name is allowed.
			Matcher m = Pattern.compile("(<param-name>\\s*" + Pattern.quote(property.getKey())
					+ "\\s*</param-name>\\s*<param-value>)[^<]*(</param-value>)").matcher(xml);
			// Replaces every matching param-value. A name missing from the file changes nothing
			// and raises no error.
			xml = m.replaceAll("$1" + Matcher.quoteReplacement(encrypted) + "$2");
		}
		// Written once, after all replacements, so a cipher failure earlier leaves the file
		// unchanged.
		Files.writeString(webXml, xml);
	}

	private static boolean isEncrypted(String value) {
		return value.startsWith(PREFIX) && value.endsWith(SUFFIX);
	}

	private static Cipher cipher(int mode) throws GeneralSecurityException {
		// Values encrypted earlier can be read back only with this same transformation and key.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// The key's UTF-8 bytes must number 16, 24 or 32, e.g. 16 ASCII characters for AES-128.
		// Any other length makes init throw InvalidKeyException.
		cipher.init(mode, new SecretKeySpec(System.getProperty(KEY_PROPERTY, "").getBytes(StandardCharsets.UTF_8), "AES"));
		return cipher;
	}
}
