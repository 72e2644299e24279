/*
 * Supplies the default chart colors as an ArrayList of twelve hex strings, added in order in the
 * constructor, which ChartDataUtils reads by index modulo its size.
 */
package com.quaviza.chart.data2;

import java.util.ArrayList;

final class ColorPalette extends ArrayList {

  ColorPalette() {
        this.add("#4f81bd");
        this.add("#c0504d");
        this.add("#9bbb59");
        this.add("#8064a2");
        this.add("#4bacc6");
        this.add("#f79646");
        this.add("#2c4d75");
        this.add("#5f7530");
        this.add("#276a7c");
        this.add("#772c2a");
        this.add("#4d3b62");
        this.add("#b65708");
  }
}
