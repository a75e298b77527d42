// Stand-in for MultiType 3.5.0 (not on Maven Central): a RecyclerView adapter whose view type is
// the binder registered for the item's class (and chosen by its Linker where a class has several).
package me.drakeet.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<?> items = Collections.emptyList();
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<ItemViewBinder<?, ?>> binders = new ArrayList<>();
    private final List<Linker<?>> linkers = new ArrayList<>();

    public <T> void register(Class<? extends T> clazz, ItemViewBinder<T, ?> binder) {
        add(clazz, binder, (p, t) -> 0);
    }

    /** One class, several binders: to(...) then withLinker(...). */
    public <T> OneToMany<T> register(Class<? extends T> clazz) {
        return binders -> linker -> {
            for (ItemViewBinder<T, ?> binder : binders) {
                add(clazz, binder, linker);
            }
        };
    }

    public interface OneToMany<T> {
        @SuppressWarnings("unchecked")
        Endpoint<T> to(ItemViewBinder<T, ?>... binders);
    }

    public interface Endpoint<T> {
        void withLinker(Linker<T> linker);
    }

    private void add(Class<?> clazz, ItemViewBinder<?, ?> binder, Linker<?> linker) {
        binder.adapter = this;
        // Registering a class again only appends, and indexOf keeps the first binders winning,
        // whereas MultiType removes the old registration first.
        classes.add(clazz);
        binders.add(binder);
        linkers.add(linker);
    }

    public void setItems(List<?> items) {
        this.items = items;
    }

    public List<?> getItems() {
        return items;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // Only the exact class matches here, so a subclass item throws, whereas MultiType also
        // accepts a registered superclass.
        int first = classes.indexOf(item.getClass());
        if (first < 0) {
            throw new IllegalStateException("no binder for " + item.getClass());
        }
        return first + ((Linker) linkers.get(first)).index(position, item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return binders.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ItemViewBinder) binders.get(holder.getItemViewType())).onBindViewHolder(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
