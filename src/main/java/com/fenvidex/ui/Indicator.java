package com.fenvidex.ui;

/**
 * A status indicator of the debug menu; it has only the widget's own members.
 */
public final class Indicator extends Widget {
}
