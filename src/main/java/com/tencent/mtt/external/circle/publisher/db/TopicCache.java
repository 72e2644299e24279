/*
 * Keeps the most recent circle topics in a static list, newest first, backed by the pub database.
 * addTopic moves a topic to the front, saves it asynchronously and deletes rows past the limit.
 * loadTopics serves the list, or fills it from the database when it is empty, and hands the
 * callback a copy of at most maxCount entries.
 */
package com.tencent.mtt.external.circle.publisher.db;

import com.tencent.common.dao.support.datasource.DataSource;
import com.tencent.common.dao.support.datasource.DataSubscriber;
import com.tencent.mtt.browser.db.BrowserDbHelper;
import com.tencent.mtt.browser.db.pub.PubDaoSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 话题缓存
 */
public final class TopicCache {
    private static CopyOnWriteArrayList<CircleTopic> topics = new CopyOnWriteArrayList<>();
    private static int maxCount = 3;

    /**
     * 添加话题
     *
     * @param topic 话题
     */
    public static void addTopic(CircleTopic topic) {
        if (topic != null) {
            // Iterating a CopyOnWriteArrayList walks a snapshot, so removing inside the loop does
            // not throw; topics with an equal talkId, two nulls included, are dropped first.
            for (CircleTopic t : topics) {
                if (t.talkId != null ? t.talkId.equals(topic.talkId) : topic.talkId == null) {
                    topics.remove(t);
                }
            }
            final ArrayList<CircleTopic> old = new ArrayList<>(topics);
            try {
                PubDaoSession session = BrowserDbHelper.getPubDaoSession();

                topics.add(0, topic);
                session.startAsyncSession().insertOrReplace(topic);

                //缓存太多，需要删除太老的数据
                int count = old.size() - maxCount;
                ArrayList<String> delTopic = new ArrayList<>();
                // Trimming starts only when the snapshot held more than maxCount topics. For
                // example, with 4 old entries, old indices 3 and 2 are removed at list indices 4
                // and 3, leaving 3. With exactly 3 old entries nothing is trimmed.
                if (count > 0) {
                    int delCount = old.size() - 1;
                    for (; delCount >= (maxCount - 1); delCount--) {
                        delTopic.add(old.get(delCount).talkId);
                        topics.remove(delCount + 1);
                    }

                    final StringBuilder sb = new StringBuilder();
                    sb.append("DELETE FROM ").append(CircleTopicDao.TABLENAME).append(" WHERE ");
                    sb.append(CircleTopicDao.Properties.TalkId.columnName).append(" in (");
                    for (String id : delTopic) {
                        // 转义单引号，避免拼接出错误的 SQL
                        String escaped = id != null ? id.replace("'", "''") : null;
                        sb.append("'").append(escaped).append("',");
                    }
                    sb.setLength(sb.length() - 1);
                    sb.append(");");
                    BrowserDbHelper.execSql(session, sb.toString());
                }
            } catch (Exception e) {
            }
        }
    }

    public static void loadTopics(final TopicsCallback callback) {
        if (callback != null) {
            if (topics.size() > 0) {
                deliverTopics(callback);
            } else {
                BrowserDbHelper.getPubDaoSession().startAsyncSession().loadAll(CircleTopic.class).subscribe(new DataSubscriber<ArrayList<CircleTopic>>() {
                    @Override
                    protected void onFailureImpl(DataSource<ArrayList<CircleTopic>> dataSource) {

                    }

                    @Override
                    protected void onNewResultImpl(DataSource<ArrayList<CircleTopic>> dataSource) {
                        ArrayList<CircleTopic> result = dataSource.getResult();
                        if (result != null && result.size() > 0) {
                            // Reversing puts the last row returned first, to match the
                            // newest-first order addTopic keeps; a failed load never calls the
                            // callback.
                            Collections.reverse(result);
                            topics.addAll(result);
                        }
                        deliverTopics(callback);
                    }
                });
            }
        }
    }

    private static void deliverTopics(TopicsCallback callback) {
        // The list itself can hold more than maxCount, so the limit is applied here on a copy the
        // caller cannot use to change the cache.
        if (topics.size() <= maxCount) {
            callback.onTopicsLoaded(new ArrayList<>(topics));
        } else {
            callback.onTopicsLoaded(new ArrayList<>(topics.subList(0, maxCount)));
        }
    }

    public interface TopicsCallback {
        void onTopicsLoaded(List<CircleTopic> topics);
    }
}
