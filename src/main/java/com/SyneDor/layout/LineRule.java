/*
 * Line-spacing rules a paragraph style selects, with atLeast as its default.
 */
package com.SyneDor.layout;

enum LineRule {
  atLeast, auto, exact,
}
