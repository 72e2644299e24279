// Stand-in for the beacon SDK's internal upload-strategy type: holds nothing, since nothing is uploaded.
package com.tencent.beacon.a.b;

public class d {
}
