/*
 * Immutable, serializable pair of an account number and the raw image bytes.
 */
package com.huawei.data;

import java.io.Serializable;

/**
 * The user's new head photo: the account and the raw image bytes.
 */
public class UploadHeadPhotoParam implements Serializable
{
    private static final long serialVersionUID = 5685277988571237014L;

    private final String eSpaceNumber;

    private final byte[] datas;

    public UploadHeadPhotoParam(String eSpaceNumber, byte[] datas)
    {
        this.eSpaceNumber = eSpaceNumber;
        this.datas = datas;
    }

    public String geteSpaceNumber()
    {
        return eSpaceNumber;
    }

    /**
     * Returns the stored array itself, so a caller who changes it also changes this parameter.
     */
    public byte[] getDatas()
    {
        return datas;
    }
}
