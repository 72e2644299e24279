package com.quaviza.ui;

/**
 * An axis part of the chart body.
 */
public class BaseComponentView extends BaseView {
}
