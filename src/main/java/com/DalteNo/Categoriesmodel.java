/*
 * Carries one home-grid category banner as strings: ids, SKU, custom request, image URL and banner
 * type, filled through setters. The fields are package-private, so code in this package can also
 * read them directly; id and bannerType have setters but no getters.
 */
package com.DalteNo;

/**
 * Plain holder for one category banner of the home grid, all kept as strings.
 */
public class Categoriesmodel {

    String id;
    String groupId;
    String jewelleryId;
    String collectionId;
    String SKU;
    String customRequest;
    String imageUrl;
    String bannerType;

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getJewelleryId() {
        return jewelleryId;
    }

    public void setJewelleryId(String jewelleryId) {
        this.jewelleryId = jewelleryId;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public String getSKU() {
        return SKU;
    }

    /**
     * The parameter is named in lower case, so the field is assigned without this.
     */
    public void setSKU(String sku) {
        SKU = sku;
    }

    public String getCustomRequest() {
        return customRequest;
    }

    public void setCustomRequest(String customRequest) {
        this.customRequest = customRequest;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

}
