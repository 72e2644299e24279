package com.SyneDor.layout;

/**
 * The section a page state was laid out for; a page state has none until it is assigned.
 */
public class SectionLayout {
}
