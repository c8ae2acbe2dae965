// Stand-in for the maker's public-account protocol library (ecs.ems.publicservice): one article of a
// multimedia public-account message; order_ is its position in the message.
package com.huawei.ecs.ems.publicservice.data;

public class Article
{
    public int order_;
    public String title_;
    public String author_;
    public String digest_;
    public String coverPath_;
    public String contentUrl_;
    public String sourceUrl_;
}
