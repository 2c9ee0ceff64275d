/*
 * Turns order and payment calls into requests on the shared WelvaLiaAPI client, building the
 * order-product bodies the server expects. Most methods pass their argument straight through. The
 * order builders choose a product type ("bundle" or "virtual-sim") and an action ("new" or
 * "renew"). Virtual number renewal is the one chained flow: the renewal call yields a bundle, that
 * bundle is ordered as a renewal, and the two responses are paired into one result.
 */
package app.repository;

import com.welvalia.welvalia.model.CoingateResponse;
import com.welvalia.welvalia.model.FinishOrderRequest;
import com.welvalia.welvalia.model.OrderProduct;
import com.welvalia.welvalia.model.OrderProductEsimTopup;
import com.welvalia.welvalia.model.OrderRequest;
import com.welvalia.welvalia.model.OrderResponse;
import com.welvalia.welvalia.model.PaymentResponse;
import com.welvalia.welvalia.model.PayseraRequest;
import com.welvalia.welvalia.model.PayseraResponse;
import com.welvalia.welvalia.model.RenewEsimOrderRequest;
import com.welvalia.welvalia.model.RenewOrderRequest;
import com.welvalia.welvalia.model.RenewVirtualNumber;
import com.welvalia.welvalia.model.RenewVirtualNumberRequest;
import com.welvalia.welvalia.model.RenewVirtualSimRequest;
import com.welvalia.welvalia.model.VirtualNumberBundle;
import com.welvalia.welvalia.model.VirtualSim;
import com.welvalia.welvalia.network.WelvaLiaAPI;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import retrofit2.Response;

public class OrderApi {

    private final WelvaLiaAPI api;

    public OrderApi(WelvaLiaAPI api) {
        this.api = api;
    }

    public Observable<OrderResponse> newBundleOrder(OrderRequest request, boolean autoRenew) {
        // The product is a new purchase of the given bundle carrying the caller's auto-renew
        // choice, while the coupon travels beside the product rather than inside it.
        RenewOrderRequest requestBody = new RenewOrderRequest(new OrderProduct(request.getBundleId(), "bundle", "new", autoRenew), request.getCoupon());
        return api.initOrder(requestBody);
    }

    public Observable<OrderResponse> startOrder(OrderRequest request) {
        return api.startOrder(request);
    }

    public Observable<PaymentResponse> finishCardPayment(FinishOrderRequest request) {
        return api.payByCard(request);
    }

    public Observable<CoingateResponse> payWithCoingate(String id) {
        return api.payByCoingate(id);
    }

    public Observable<PayseraResponse> payWithPaysera(PayseraRequest request) {
        return api.payByPaysera(request);
    }

    public Observable<OrderResponse> orderBundle(String bundleId) {
        // Same new-bundle order as newBundleOrder but with no coupon and no auto-renew argument,
        // so the three-argument OrderProduct constructor decides that value.
        RenewOrderRequest request = new RenewOrderRequest(new OrderProduct(bundleId, "bundle", "new"), null);
        return api.initOrder(request);
    }

    public Observable<VirtualSim.RenewalData> renewVirtualSim(VirtualSim virtualSim) {
        // Only the renewal record's id is sent, so the SIM must already carry renewal data; a null
        // getRenewal() throws before any request is made.
        RenewVirtualSimRequest request = new RenewVirtualSimRequest(virtualSim.getRenewal().getId());
        return api.renewVirtualSim(request);
    }

    public Observable<Response<Void>> setIncomingCallRoute(String msisdn, boolean isOn) {
        // The API takes the switch as an integer: true becomes 1, false 0.
        return api.changeIncomingCallRoute(msisdn, isOn ? 1 : 0);
    }

    public Observable<RenewVirtualNumber> renewVirtualNumber(String virtualSimId) {
        RenewVirtualNumberRequest request = new RenewVirtualNumberRequest(virtualSimId);
        // Each bundle the renewal call emits is ordered as a renewal through initBundleRenewal, so
        // the caller receives the combined RenewVirtualNumber rather than the bundle itself.
        return api.renewVirtualNumber(request).flatMap(this::initBundleRenewal);
    }

    private ObservableSource initBundleRenewal(VirtualNumberBundle bundle) throws Exception {
        RenewOrderRequest request = new RenewOrderRequest(new OrderProduct(bundle.getId(), "bundle", "renew"), null);
        return api.initOrder(request).flatMap(orderResponse -> buildRenewal(bundle, orderResponse));
    }

    private static ObservableSource buildRenewal(VirtualNumberBundle bundle, OrderResponse orderResponse) throws Exception {
        return Observable.just(new RenewVirtualNumber(bundle, orderResponse));
    }

    public Observable<OrderResponse> renewVirtualSimOrder(VirtualSim virtualSim) {
        // Here the product id is the virtual SIM's own id, sent as a virtual-sim renewal with the
        // flag set to true.
        RenewOrderRequest request = new RenewOrderRequest(new OrderProduct(virtualSim.getId(), "virtual-sim", "renew", true), null);
        return api.initOrder(request);
    }

    public Observable<OrderResponse> topUpEsimOrder(OrderRequest orderRequest) {
        // Top-ups go to a separate endpoint, with a product that also carries the request's amount
        // and extra value.
        RenewEsimOrderRequest request = new RenewEsimOrderRequest(new OrderProductEsimTopup(orderRequest.getBundleId(), orderRequest.getAmount(), orderRequest.getExtra()), orderRequest.getCoupon());
        return api.initEsimTopUp(request);
    }
}
