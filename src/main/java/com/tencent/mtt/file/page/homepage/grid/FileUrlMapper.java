package com.tencent.mtt.file.page.homepage.grid;

public class FileUrlMapper implements ItemLabelProvider {
    @Override
    public String labelFor(int id) {
        String url = null;

        // Ids without a case leave url as null. HomeGridPresenter passes 64 for its more/less
        // toggle, so that item's targetUrl ends up null.
        switch (id){
            case 47:
                url = "qb://filesdk/wechat";
                break;
            case 46:
                url = "qb://filesdk/qq";
                break;
            case 34:
                url = "qb://filesdk/imagepage/tab";
                break;
            case 35:
                url = "qb://filesdk/videopage/list";
                break;
            case 36:
                url = "qb://filesdk/musiclist";
                break;
            case 37:
                url = "qb://filesdk/docs";
                break;
            case 33:
                url = "qb://filesdk/apkpage";
                break;
            case 38:
                url = "qb://filesdk/fileziplist";
                break;
            case 42:
                url = "qb://filesdk/other";
                break;
            case 55:
                url = "qb://filesdk/secret";
                break;
            case 41:
                url = "qb://filesdk/webpagelist";
                break;
            case 56:
                url = "qb://filesdk/cloud/main";
                break;
            case 43:
                url = "qb://filesdk/filestorage";
                break;
            case 53:
                url ="qb://storyalbum/homepage?from=20";
                break;
        }

        return url;
    }
}
