/*
 * A mutable holder; both lists start empty rather than null, and docId starts null.
 */
package com.tencent.mtt.external.reader.image.ui;

import java.util.ArrayList;

/**
 * The articles recommended after a picture set, and the ads among them.
 */
public class ArticleData {

    public static class Article {
        public String title;
        public String url;
        public String picUrl;
    }

    public ArrayList<Article> articles = new ArrayList<Article>();
    public ArrayList<Article> ads = new ArrayList<Article>();
    public String docId;
}
