/*
 * Maps the server's RecommendArticle records to ArticleData.Article by copying title, url and
 * picUrl. Ads go through the same mapping.
 */
package com.tencent.mtt.external.reader.image.ui;

import com.tencent.mtt.external.reader.image.MTT.RecommendArticle;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommendations of the server's reply as the article page shows them.
 */
public class ArticleConverter {

    /**
     * Always returns a new list, empty for null input. Entries that are null, or whose title is
     * null or empty, are skipped, so the result can be shorter than the input.
     */
    public static ArrayList<ArticleData.Article> convertArticles(List<RecommendArticle> articles) {
        ArrayList<ArticleData.Article> result = new ArrayList<ArticleData.Article>();
        if (articles == null) {
            return result;
        }
        for (RecommendArticle a : articles) {
            if (a == null || a.title == null || a.title.length() == 0) {
                continue;
            }
            ArticleData.Article article = new ArticleData.Article();
            article.title = a.title;
            article.url = a.url;
            article.picUrl = a.picUrl;
            result.add(article);
        }
        return result;
    }

    /**
     * Applies exactly the same filtering and copying as convertArticles.
     */
    public static ArrayList<ArticleData.Article> convertAds(List<RecommendArticle> ads) {
        return convertArticles(ads);
    }
}
