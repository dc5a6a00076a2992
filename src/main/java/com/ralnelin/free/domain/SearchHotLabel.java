/*
 * Holds the search page's suggestions as two keyword lists, hot and popular, plus one
 * advertisement. The lists and the ad are null until set.
 */
package com.ralnelin.free.domain;

import java.util.List;

public class SearchHotLabel {


    /**
     * advert : {"country":"1","imgUrl":"","linkUrl":"","title":"","desc":""}
     */
    private List<SearchRecommendKey> hot;
    private List<SearchRecommendKey> popular;
    private Advertisement advert;
    /**
     * Returns the stored list directly, not a copy.
     */
    public List<SearchRecommendKey> getHot() {
        return hot;
    }

    public void setHot(List<SearchRecommendKey> hot) {
        this.hot = hot;
    }

    public List<SearchRecommendKey> getPopular() {
        return popular;
    }

    public void setPopular(List<SearchRecommendKey> popular) {
        this.popular = popular;
    }

    public Advertisement getAdvert() {
        return advert;
    }

    public void setAdvert(Advertisement advert) {
        this.advert = advert;
    }
}
