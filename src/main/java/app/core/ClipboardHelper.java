package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardHelper implements Entity
{
  private final ClipboardManager clipboardManager;

  public ClipboardHelper(Context paramContext)
  {
    this.clipboardManager = ((ClipboardManager)paramContext.getSystemService("clipboard"));
  }

  @Override
  public void setName(String paramString)
  {
    // The same text is used both as the clip label and as its content.
    ClipData localClipData = ClipData.newPlainText(paramString, paramString);
    this.clipboardManager.setPrimaryClip(localClipData);
  }

  @Override
  public String getName()
  {
    ClipData localClipData = this.clipboardManager.getPrimaryClip();
    if (localClipData == null)
      return null;
    // Only the first item of the primary clip is read, and a clip without text gives null.
    CharSequence localCharSequence = localClipData.getItemAt(0).getText();
    if (localCharSequence == null)
      return null;
    return localCharSequence.toString();
  }

  @Override
  public boolean isActive()
  {
    return this.clipboardManager.hasPrimaryClip();
  }
}
