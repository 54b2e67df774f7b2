/*
 * Reply of articles grouped into SnailCircle entries, each a categoryId with its list of
 * CMSArticle items. All reply fields are read-only except an article's categoryId and
 * showCategory, which can be overwritten after parsing. A missing list reads null.
 */
package com.garnevel.houseloan.agent.bean;

import java.util.List;

/**
 * News articles grouped by category (querySnailCircle).
 */
public class SnailCircleBean {
    private List<SnailCircle> snailCircle;

    public List<SnailCircle> getSnailCircle() {
        return snailCircle;
    }

    public static class SnailCircle {
        private String categoryId;
        private List<CMSArticle> cmsArticleList;

        public String getCategoryId() {
            return categoryId;
        }

        public List<CMSArticle> getCmsArticleList() {
            return cmsArticleList;
        }
    }

    /**
     * createDate is epoch millis as a string. showCategory is set locally on a category's first article.
     */
    public static class CMSArticle {
        private String id;
        private String title;
        private String categoryId;
        private String categoryName;
        private String copyfrom;
        /**
         * Kept as a string, so formatting it needs a parse to long first, and a null or
         * non-numeric value fails that parse.
         */
        private String createDate;
        private String image;
        private boolean showCategory;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCategoryId() {
            return categoryId;
        }

        /**
         * The only setter for a field that comes from the reply, letting an article's category id
         * be replaced after the reply is read.
         */
        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getCopyfrom() {
            return copyfrom;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getImage() {
            return image;
        }

        public boolean isShowCategory() {
            return showCategory;
        }

        public void setShowCategory(boolean showCategory) {
            this.showCategory = showCategory;
        }
    }
}
