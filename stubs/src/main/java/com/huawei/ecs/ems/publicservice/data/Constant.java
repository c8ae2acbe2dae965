// Stand-in for the maker's public-account protocol library (ecs.ems.publicservice): flags of a light (micro) app.
package com.huawei.ecs.ems.publicservice.data;

public final class Constant
{
    private Constant()
    {
    }

    /** whether the light app is used for the first time */
    public enum IfMicroAPPFirst
    {
        NOT_FIRST(0), FIRST(1);

        private final int value;

        IfMicroAPPFirst(int value)
        {
            this.value = value;
        }

        public int value()
        {
            return value;
        }

        /** FIRST for 1, NOT_FIRST for any other code */
        public static IfMicroAPPFirst get(int value)
        {
            return value == FIRST.value ? FIRST : NOT_FIRST;
        }
    }

    /** whether the light app is shown (in the recent list / discover page) */
    public enum IfSShow
    {
        HIDE(0), SHOW(1);

        private final int value;

        IfSShow(int value)
        {
            this.value = value;
        }

        public int value()
        {
            return value;
        }

        /** SHOW for 1, HIDE for any other code */
        public static IfSShow get(int value)
        {
            return value == SHOW.value ? SHOW : HIDE;
        }
    }
}
