// Stand-in for Tencent YSDK (sign-in and billing service, not rebuilt here): the game's screenshot provider for sharing.
package com.tencent.ysdk.module.share.impl;

import android.graphics.Bitmap;

public interface IScreenImageCapturer {
    Bitmap caputureImage();
}
