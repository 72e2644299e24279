/*
 * Plain holder of two longs, both 0 until set.
 */
package com.tencent.mtt.external.setting.preview;

/**
 * Progress shown by RoundProgressView: current out of total.
 */
public final class ProgressState
{
  public long current;
  public long total;
}
