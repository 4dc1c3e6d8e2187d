/*
 * Escapes a byte array C-style: quotes, apostrophes and backslashes get a backslash, seven control
 * bytes get letter escapes, other bytes outside 32 to 126 become three octal digits, and the rest
 * pass through as characters.
 */
package app.core;


public abstract class TextEscaper {

	public static String escapeBytes(byte[] bytes) {
		StringBuilder stringBuilder = new StringBuilder(bytes.length);
		for (int i = 0; i < bytes.length; i++) {
			int k = bytes[i];
			switch (k) {
				case 34:
					stringBuilder.append("\\\"");
					break;
				case 39:
					stringBuilder.append("\\'");
					break;
				case 92:
					stringBuilder.append("\\\\");
					break;
				default:
					switch (k) {
						case 7:
							stringBuilder.append("\\a");
							break;
						case 8:
							stringBuilder.append("\\b");
							break;
						case 9:
							stringBuilder.append("\\t");
							break;
						case 10:
							stringBuilder.append("\\n");
							break;
						case 11:
							stringBuilder.append("\\v");
							break;
						case 12:
							stringBuilder.append("\\f");
							break;
						case 13:
							stringBuilder.append("\\r");
							break;
						default:
							// Non-printable bytes become a three-digit octal escape.
							if (k < 32 || k > 126) {
								stringBuilder.append('\\');
								// Bytes are signed, so 0xFF arrives as -1; the masks keep only the
								// low eight bits, giving digits 3, 7, 7 and the escape \377.
								stringBuilder.append((char) ((k >>> 6 & 0x3) + 48));
								stringBuilder.append((char) ((k >>> 3 & 0x7) + 48));
								stringBuilder.append((char) ((k & 0x7) + 48));
							} else {
								stringBuilder.append((char) k);
							}
							continue;
					}
					break;
			}
		}
		return stringBuilder.toString();
	}

}
