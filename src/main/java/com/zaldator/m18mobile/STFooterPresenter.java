/*
 * Keeps the counted lines of a stock take. Each scanned code is matched against the module's
 * product bar codes, and its quantity is added to the line for the same product and lot, or to a
 * new line. Every quantity change goes through setQty, which clamps the count at zero, mirrors it
 * into qty1 and posts an amount-change event. The view is told the result of every code.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18base.model.ModuleNode;
import com.zaldator.m18erptrdg.bean.stocktake.ProBarCode;
import com.zaldator.m18erptrdg.bean.stocktake.StockTakeFooter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Presenter of the counted lines of a stock take. Each bar code counts its quantity of its product
 * (and lot): on the product's line when there is one, else on a new line.
 */
public class STFooterPresenter {
    public final STFooterView view;

    public STFooterPresenter(STFooterView view) {
        this.view = view;
    }

    public List<StockTakeFooter> getFooterList() {
        return view.getModel(StockTakeService.class).getData().getOrderFooter();
    }

    public void addBarCodes(List<String> barCodes) {
        // Codes are handled one at a time, and the view gets one onBarcodeResult call for each
        // code, true or false.
        for (String code : barCodes) {
            ProBarCode barCode = find(code);
            if (barCode == null) {
                view.onBarcodeResult(false);
                continue;
            }
            StockTakeFooter line = null;
            // Product id and lot id must both match. The loop does not stop early, so if several
            // lines match, the last one is used.
            for (StockTakeFooter footer : getFooterList()) {
                if (footer.getProId() == barCode.getId() && footer.getLotNoId() == barCode.getLotNoId()) {
                    line = footer;
                }
            }
            if (line == null) {
                line = new StockTakeFooter();
                line.setProId(barCode.getId());
                line.setProCode(barCode.getCode());
                line.setBDesc(barCode.getDesc());
                line.setBarCode(barCode.getBarCode());
                line.setLotNoId(barCode.getLotNoId());
                line.setLotNo(barCode.getLotNo());
                // The new line is added to the list before its quantity is set, so it starts at
                // its default quantity and then gets the bar code's quantity.
                getFooterList().add(line);
            }
            // The count adds up. For example, a line at 2 with a bar code quantity of 3 becomes 5.
            setQty(line, line.getQty() + barCode.getBarCodeQty());
            view.onBarcodeResult(true);
        }
    }

    /**
     * Finds the first product bar code that equals the code exactly, or returns null if there is
     * none.
     */
    private ProBarCode find(String code) {
        for (ProBarCode barCode : view.getModel(StockTakeModule.class).getProBarCodes()) {
            if (barCode.getBarCode().equals(code)) {
                return barCode;
            }
        }
        return null;
    }

    /** The counted quantity of the line; none is 0. */
    public void setQty(StockTakeFooter line, double qty) {
        // A negative result becomes 0, so lowering a count of 2 by 5 leaves 0. qty1 always mirrors
        // qty.
        line.setQty(Math.max(qty, 0));
        line.setQty1(line.getQty());
        EventBus.getDefault().post(new ModuleDataChangeEvent(ModuleNode.STOCK_TAKE, ModuleDataChangeEvent.Type.AMOUNT));
    }

    public void removeLine(StockTakeFooter line) {
        // The list is redrawn here, but setQty itself does not redraw.
        getFooterList().remove(line);
        view.refreshData();
    }

    public String formatQty(double qty) {
        // Quantities use the stock take module setting's formatting, with 0 as the last argument.
        return NumberFormatter.formatQty(view.getModel(StockTakeService.class).getModuleSetting(), qty, 0);
    }
}
