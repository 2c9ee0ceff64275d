package app.adapter;

import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Row holder over a data binding: the binding's root is the row view, and bind(model) fills it.
 * Each row kind has a BaseViewHolderFactory that ItemAdapter asks for a new holder.
 */
public abstract class BaseViewHolder<M, B extends ViewDataBinding> extends RecyclerView.ViewHolder {

    protected final B binding;

    public BaseViewHolder(B binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public B binding() {
        return binding;
    }

    public abstract void bind(M model);

    /**
     * Makes the holders of one row kind. The model class the rows show is read from the holder's
     * type arguments, so ItemAdapter can pick the factory for each item.
     */
    public abstract static class BaseViewHolderFactory<VH extends BaseViewHolder<?, ?>> {

        private Class<?> modelClass;

        public abstract VH create(ViewGroup parent);

        public Class<?> getModelClass() {
            if (modelClass == null) {
                Type holderType = typeArgument(getClass(), BaseViewHolderFactory.class);
                Type model = holderType instanceof Class ? typeArgument((Class<?>) holderType, BaseViewHolder.class) : null;
                modelClass = rawClass(model);
            }
            return modelClass;
        }

        public boolean accepts(Object item) {
            return getModelClass().isInstance(item);
        }

        private static Type typeArgument(Class<?> type, Class<?> base) {
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                Type superType = c.getGenericSuperclass();
                if (superType instanceof ParameterizedType
                        && ((ParameterizedType) superType).getRawType() == base) {
                    return ((ParameterizedType) superType).getActualTypeArguments()[0];
                }
            }
            return null;
        }

        private static Class<?> rawClass(Type type) {
            if (type instanceof Class) {
                return (Class<?>) type;
            }
            if (type instanceof ParameterizedType) {
                return (Class<?>) ((ParameterizedType) type).getRawType();
            }
            return Object.class;
        }
    }
}
