/*
 * Wraps a JSON card body as a media part with no file or URL. Both wire renderings return the body
 * itself and ignore their argument.
 */
package com.huawei.data.unifiedmessage;

/**
 * A message part whose content is a JSON card (media types 5, 7 and 9). The JSON body is the
 * content as stored and sent.
 */
public class JsonMultiUniMessage extends MediaResource
{
    private static final long serialVersionUID = 8405016702834566127L;

    private final String cardBody;

    private JsonMultiUniMessage(String body, int type)
    {
        super(null, RES_ONLINE, type);
        // A null body becomes the empty string, and the same value is stored as the original
        // content.
        cardBody = body == null ? "" : body;
        setOriginalContent(cardBody);
    }

    public static JsonMultiUniMessage newJsonMultiUniMessage(String body, int type)
    {
        return new JsonMultiUniMessage(body, type);
    }

    public String getCardBodyStr()
    {
        return cardBody;
    }

    @Override
    public String toString(String url)
    {
        return cardBody;
    }

    @Override
    public String toLocalString(String path)
    {
        return cardBody;
    }
}
