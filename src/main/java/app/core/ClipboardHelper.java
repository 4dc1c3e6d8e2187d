/*
 * Adapts the Android system clipboard to the libGDX Clipboard interface, storing and reading plain
 * text.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardHelper implements com.badlogic.gdx.utils.Clipboard
{
  private final ClipboardManager clipboardManager;

  public ClipboardHelper(Context paramContext)
  {
    this.clipboardManager = ((ClipboardManager)paramContext.getSystemService("clipboard"));
  }

  @Override
  public void setContents(String paramString)
  {
    // The same text serves as both the clip label and its content.
    ClipData localClipData = ClipData.newPlainText(paramString, paramString);
    this.clipboardManager.setPrimaryClip(localClipData);
  }

  @Override
  public String getContents()
  {
    ClipData localClipData = this.clipboardManager.getPrimaryClip();
    // Returns null when there is no clip or when its first item carries no text.
    if (localClipData == null)
      return null;
    CharSequence localCharSequence = localClipData.getItemAt(0).getText();
    if (localCharSequence == null)
      return null;
    return localCharSequence.toString();
  }

  @Override
  public boolean hasContents()
  {
    return this.clipboardManager.hasPrimaryClip();
  }
}
