/*
 * Contract for a product picker screen: it exposes the search keyword, the selected code and the
 * current products, and it can refresh, clear or show messages.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18erpcore.model.product.Product;

import java.util.List;

public interface ProductSelectionView extends BaseView2 {

    void refreshProducts();

    void showMessage(String message);

    void clearProducts();

    String getKeyword();

    String getSelectedCode();

    void setSelectedCode(String selectedCode);

    List<Product> getProducts();
}
