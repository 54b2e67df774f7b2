/*
 * Holds the dictionary list from one reply, each entry a name/value pair.
 */
package com.garnevel.houseloan.agent.bean;

import java.util.List;

/**
 * Dictionary entries of one dictCode (queryDictCode).
 */
public class DictCommonBean {
    private List<DictBean> dictList;

    public List<DictBean> getDictList() {
        return dictList;
    }

    /**
     * One entry as a name/value pair of strings.
     */
    public static class DictBean {
        private String dictName;
        private String dictValue;

        public String getDictName() {
            return dictName;
        }

        public String getDictValue() {
            return dictValue;
        }
    }
}
