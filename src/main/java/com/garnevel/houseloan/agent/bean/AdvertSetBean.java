/*
 * Groups three independent AdvertBean slots, index, indexSuspend and flash, each read and written
 * through its own getter and setter with no defaults.
 */
package com.garnevel.houseloan.agent.bean;

public class AdvertSetBean {
    /**
     * Each slot stays null until its setter runs, so callers must handle a missing advert.
     */
    private AdvertBean index;
    private AdvertBean indexSuspend;
    private AdvertBean flash;

    public AdvertBean getIndex() {
        return index;
    }

    public void setIndex(AdvertBean index) {
        this.index = index;
    }

    public AdvertBean getIndexSuspend() {
        return indexSuspend;
    }

    public void setIndexSuspend(AdvertBean indexSuspend) {
        this.indexSuspend = indexSuspend;
    }

    public AdvertBean getFlash() {
        return flash;
    }

    public void setFlash(AdvertBean flash) {
        this.flash = flash;
    }
}
