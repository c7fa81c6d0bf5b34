// Stand-in for the Huawei pay SDK's order bean; only the members the billing SDK calls. The billing SDK
// stores it in its order database and reads it back, so it holds real values.
package com.sdk.commplatform.entry;

public class BuyInfo {

    private String serial;
    private String productId;
    private String productName;
    private double productPrice;
    private double productOrginalPrice;
    private int count;
    private String payDescription;

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public double getProductOrginalPrice() {
        return productOrginalPrice;
    }

    public void setProductOrginalPrice(double productOrginalPrice) {
        this.productOrginalPrice = productOrginalPrice;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getPayDescription() {
        return payDescription;
    }

    public void setPayDescription(String payDescription) {
        this.payDescription = payDescription;
    }

    /** The description shown with the payment: the same field as the pay description. */
    public void setDescription(String description) {
        this.payDescription = description;
    }

    public String toString() {
        return "BuyInfo[serial=" + serial + ", productId=" + productId + ", productName=" + productName
                + ", productPrice=" + productPrice + ", productOrginalPrice=" + productOrginalPrice + ", count=" + count
                + ", payDescription=" + payDescription + "]";
    }
}
