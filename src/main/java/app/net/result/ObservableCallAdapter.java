package app.net.result;

import java.lang.reflect.Type;

import callback.a_2;
import callback.j_2;
import callback.o_2;

import oa.b_2;
import oa.c_2;
import oa.e0_2;

final class ObservableCallAdapter implements c_2 {
    private final Type responseType;
    private final o_2 scheduler;
    private final boolean isResult;
    private final boolean isBody;
    private final boolean isFlowable;
    private final boolean isSingle;
    private final boolean isMaybe;
    private final boolean isCompletable;


    ObservableCallAdapter(Type responseType, o_2 scheduler, boolean isResult,
                          boolean isBody, boolean isFlowable, boolean isSingle, boolean isMaybe,
                          boolean isCompletable){
        this.responseType=responseType;
        this.scheduler=scheduler;
        this.isResult=isResult;
        this.isBody=isBody;
        this.isFlowable = isFlowable;
        this.isSingle = isSingle;
        this.isMaybe = isMaybe;
        this.isCompletable = isCompletable;
    }

    @Override
    public Type a() {
        return responseType;
    }

    @Override
    public <R> Object b(b_2<R> call) {
        // With neither isResult nor isBody set, the stream emits the raw e0_2 responses.
        j_2<?> observable = new CallObservable<R>(call);
        if (this.isResult){
            observable = new ResultObservable<R>((j_2<e0_2<R>>)observable);
        } else if (isBody){
            observable = new BodyObservable<R>((j_2<e0_2<R>>)observable);
        }
        // A null scheduler skips P entirely.
        if (this.scheduler != null) {
            observable = observable.P(this.scheduler);
        }
        if (this.isFlowable) {
            // W receives a_2.LATEST; once isFlowable is set, the remaining conversion flags are
            // not checked.
            return observable.W(a_2.LATEST);
        }
        if (this.isSingle) {
            return observable.J();
        }
        if (this.isMaybe) {
            return observable.I();
        }
        if (this.isCompletable) {
            return observable.x();
        }
        // With no conversion flag set, the j_2 itself is returned.
        return observable;
    }
}
