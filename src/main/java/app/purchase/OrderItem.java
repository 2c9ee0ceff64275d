package app.purchase;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One line of an order handed to the pay screen. The id is the item type: 1 rate bundle,
 * 2 credit, 3 virtual number, 4 eSIM, 6 virtual SIM.
 */
public class OrderItem implements Serializable {

    private final int id;
    private String code;
    private String title;
    private BigDecimal price;
    private String note;
    private boolean selected;
    private boolean flag;
    private BigDecimal total;
    private BigDecimal discountValue;

    public OrderItem(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * For rate bundles, virtual numbers and virtual SIMs: the annual variant.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Marks the first package of a list.
     */
    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public BigDecimal getDiscountValue() {
        return discountValue;
    }

    public void setDiscountValue(BigDecimal discountValue) {
        this.discountValue = discountValue;
    }
}
