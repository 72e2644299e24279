/*
 * Lists seven loading states passed to IH5VideoProxy.onNetworkStateChanged.
 */
package com.tencent.mtt.video.export;

public enum IH5VideoProxy$NetworkState
{
  Empty,
  Idle,
  Loading,
  Loaded,
  FormatError,
  NetworkError,
  DecodeError
}
