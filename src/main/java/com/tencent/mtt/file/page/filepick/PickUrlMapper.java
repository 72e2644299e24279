package com.tencent.mtt.file.page.filepick;

import com.tencent.mtt.file.page.homepage.grid.ItemLabelProvider;

public class PickUrlMapper implements ItemLabelProvider {
  // maps a file entry id to the url of its pick page
  @Override
  public String labelFor(int uniqueId) {
    String url = null;

    switch (uniqueId) {
      case 33:
        url = "qb://filesdk/pick/apk";
        break;

      case 34:
        url = "qb://filesdk/pick/image/tab";
        break;

      case 35:
        url = "qb://filesdk/pick/video/list";
        break;

      case 36:
        url = "qb://filesdk/pick/music";
        break;

      case 37:
        url = "qb://filesdk/pick/doc";
        break;

      case 38:
        url = "qb://filesdk/pick/zip";
        break;

      case 41:
        url = "qb://filesdk/pick/webpage";
        break;

      case 42:
        url = "qb://filesdk/pick/other";
        break;

      case 43:
        url = "qb://filesdk/pick/storage";
        break;

      case 46:
        url = "qb://filesdk/pick/qq";
        break;

      case 47:
        url = "qb://filesdk/pick/wx";
        break;

      // Unmapped ids such as 39, 40, 44 and 45 fall here. For example, labelFor(34) gives the
      // image tab route, while labelFor(40) gives null.
      default:
        break;
    }
    return url;
  }
}
