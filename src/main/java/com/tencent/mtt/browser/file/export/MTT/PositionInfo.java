/*
 * A JCE struct holding a place's address parts. readFrom fills the fields from tags 0 to 6, and
 * writeTo writes them under the same tags, so the tag numbers must stay in step with the peer's
 * struct. Every tag is optional on read. writeTo leaves out any null string, so that field is
 * absent on the wire.
 */
package com.tencent.mtt.browser.file.export.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class PositionInfo extends JceStruct
{
  /**
   * The fields start empty, not null, so writeTo sends them unless they are set to null.
   */
  public String sCountry = "";
  public String strProvince = "";
  public String strCity = "";
  public String strDistrict = "";
  public int iDistrictCode = 0;
  public String strTown = "";
  public String strRoad = "";

  public String getSCountry()
  {
    return this.sCountry;
  }

  public String getStrProvince()
  {
    return this.strProvince;
  }

  public String getStrCity()
  {
    return this.strCity;
  }

  public String getStrDistrict()
  {
    return this.strDistrict;
  }

  public int getIDistrictCode()
  {
    return this.iDistrictCode;
  }

  public String getStrTown()
  {
    return this.strTown;
  }

  public String getStrRoad()
  {
    return this.strRoad;
  }

  public void readFrom(JceInputStream jceinputstream)
  {
    this.sCountry = jceinputstream.readString(0, false);
    this.strProvince = jceinputstream.readString(1, false);
    this.strCity = jceinputstream.readString(2, false);
    this.strDistrict = jceinputstream.readString(3, false);
    // The current value is passed as the default, so a missing tag 4 leaves iDistrictCode
    // unchanged (0 on a new struct).
    this.iDistrictCode = jceinputstream.read(this.iDistrictCode, 4, false);
    this.strTown = jceinputstream.readString(5, false);
    this.strRoad = jceinputstream.readString(6, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.sCountry != null)
      jceoutputstream.write(this.sCountry, 0);
    if (this.strProvince != null)
      jceoutputstream.write(this.strProvince, 1);
    if (this.strCity != null)
      jceoutputstream.write(this.strCity, 2);
    if (this.strDistrict != null)
      jceoutputstream.write(this.strDistrict, 3);
    // The int has no null case, so it is always written.
    jceoutputstream.write(this.iDistrictCode, 4);
    if (this.strTown != null)
      jceoutputstream.write(this.strTown, 5);
    if (this.strRoad != null)
      jceoutputstream.write(this.strRoad, 6);
  }
}
