/*
 * Holds the list of banner entries from one reply.
 */
package com.garnevel.houseloan.agent.bean;

import java.util.List;

/**
 * Banner images (queryBannerImages).
 */
public class BannerDetailResult {
    private List<BannerListBean> bannerList;

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    /**
     * One banner: the image to show, the link it leads to and a login-type string, all read
     * through getters.
     */
    public static class BannerListBean {
        private String imgUrl;
        private String linkUrl;
        // NEEDLOGIN / NOLOGIN
        private String bannerLoginType;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getBannerLoginType() {
            return bannerLoginType;
        }
    }
}
