/*
 * Three text alignments, each with an integer code equal to its ordinal and a matching Android
 * Paint.Align.
 */
package com.solrelor.register.drivers.qunsuo.driver;

import android.graphics.Paint;

import com.solrelor.register.drivers.mspos.enums.Align;

public enum Alignment
{
    Left,
    Center,
    Right;

    public int getCode()
    {
        return this.ordinal();
    }

    /**
     * Looks the code up in the separate Align enum, not in this one. A code outside its range,
     * such as -1, falls back to Align.Left.
     */
    public static Align getByCode(int config)
    {
        if (config >= 0 && config < Align.values().length)
            return Align.values()[config];
        else
            return Align.Left;
    }

    public Paint.Align getPaintAline()
    {
        switch (this)
        {
            case Left:
                return Paint.Align.LEFT;
            case Right:
                return Paint.Align.RIGHT;
            case Center:
                return Paint.Align.CENTER;
            // Reachable only if a constant is added without its own case.
            default:
                return Paint.Align.LEFT;
        }
    }
}
