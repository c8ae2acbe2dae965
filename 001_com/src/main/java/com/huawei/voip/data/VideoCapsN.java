/*
 * Adds a way to hand the camera index and the four orientation values over as one object.
 */
package com.huawei.voip.data;

/**
 * VideoCaps for the TUP engine, which takes the orientation settings as one group.
 */
public class VideoCapsN extends VideoCaps
{
    /**
     * Plain public fields with a toString that lists all five values.
     */
    public static class OrientParams
    {
        public int cameraIndex;

        public int orient;

        public int orientPortrait;

        public int orientLandscape;

        public int orientSeascape;

        @Override
        public String toString()
        {
            return "OrientParams [cameraIndex=" + cameraIndex + ", orient=" + orient + ", orientPortrait="
                    + orientPortrait + ", orientLandscape=" + orientLandscape + ", orientSeascape=" + orientSeascape
                    + "]";
        }
    }

    /**
     * Builds a new object on each call, so changing the returned copy leaves these caps unchanged,
     * and later setter calls do not reach a copy already returned.
     */
    public OrientParams getOrientParams()
    {
        OrientParams op = new OrientParams();
        op.cameraIndex = cameraIndex;
        op.orient = orient;
        op.orientPortrait = orientPortrait;
        op.orientLandscape = orientLandscape;
        op.orientSeascape = orientSeascape;
        return op;
    }
}
