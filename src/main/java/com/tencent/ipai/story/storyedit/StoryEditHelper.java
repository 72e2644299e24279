/*
 * Holds only the nested Result type, which declares no members.
 */
package com.tencent.ipai.story.storyedit;

/**
 * What editing a story gives its share: the result it hands to the share's data provider.
 */
public class StoryEditHelper {

    public static class Result {
    }
}
