/*
 * Jce struct for one entry of a list: an id, a title, a url to open, a bubble flag with text and
 * picture info, and two times bounding the entry. Tags 0 to 7 follow field order in both readFrom
 * and writeTo and must match the other side's schema.
 */
package com.tencent.mtt.base.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class OperateServiceInfo extends JceStruct
{
  public int taskId = 0;
  public String title = "";
  public String jumpUrl = "";
  public int showBubble = 0;
  public String bubbleInfo = "";
  public String picBubbleInfo = "";
  /**
   * effectTime and invalidTime are longs whose unit this class does not fix; it only carries them.
   */
  public long effectTime = 0L;
  public long invalidTime = 0L;

  public void readFrom(JceInputStream jceinputstream)
  {
    this.taskId = jceinputstream.read(this.taskId, 0, false);
    this.title = jceinputstream.readString(1, false);
    this.jumpUrl = jceinputstream.readString(2, false);
    this.showBubble = jceinputstream.read(this.showBubble, 3, false);
    this.bubbleInfo = jceinputstream.readString(4, false);
    this.picBubbleInfo = jceinputstream.readString(5, false);
    this.effectTime = jceinputstream.read(this.effectTime, 6, false);
    this.invalidTime = jceinputstream.read(this.invalidTime, 7, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    // Numeric fields are written unconditionally, strings only when non-null.
    jceoutputstream.write(this.taskId, 0);
    if (this.title != null)
      jceoutputstream.write(this.title, 1);
    if (this.jumpUrl != null)
      jceoutputstream.write(this.jumpUrl, 2);
    jceoutputstream.write(this.showBubble, 3);
    if (this.bubbleInfo != null)
      jceoutputstream.write(this.bubbleInfo, 4);
    if (this.picBubbleInfo != null)
      jceoutputstream.write(this.picBubbleInfo, 5);
    jceoutputstream.write(this.effectTime, 6);
    jceoutputstream.write(this.invalidTime, 7);
  }
}
