/*
 * Declares the callbacks through which the real-time view gets pixel frames, ADAS and side
 * recognition lists, sensor and speed values, and error codes.
 */
package interf;

import java.util.ArrayList;

/**
 * 实况页面获取各种数据回调
 */
public interface RealViewCallback
{
    void onGetPixData(byte[] data, int offset);

    void onGetADASRecInfo(ArrayList recinfos);

    void onGetSideRecInfo(ArrayList recinfos);

    void onGetSensorData(float aa, float bb, float cc);

    void onGetSpeedData(String speed);

    void onErro(int code);
}
