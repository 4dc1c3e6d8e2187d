/*
 * Generates random tokens from 16 bytes of a shared SecureRandom, encoded as URL-safe Base64.
 */
package app.core;

import android.util.Base64;

import java.security.SecureRandom;

public abstract class TokenUtil
{
  public static final SecureRandom secureRandom = new SecureRandom();

  public static String generateToken()
  {
    byte[] arrayOfByte = new byte[16];
    secureRandom.nextBytes(arrayOfByte);
    // Flags 11 combine NO_PADDING, NO_WRAP and URL_SAFE, so each token is 22 characters.
    return Base64.encodeToString(arrayOfByte, 11);
  }
}
