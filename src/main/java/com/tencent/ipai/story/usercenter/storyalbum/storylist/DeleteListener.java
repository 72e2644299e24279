/*
 * Receives the post id each time a story delete is started, so a view can drop that story.
 */
package com.tencent.ipai.story.usercenter.storyalbum.storylist;

public interface DeleteListener {
    /**
     * 删除被调用回调
     */
    void onStoryDeleted(String id);
}
