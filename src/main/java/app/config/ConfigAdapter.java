/*
 * A RecyclerView adapter that lists the items of one ConfigGroup. Each row shows the text that the
 * shared VehicleFragmentDataManager instance returns for the item's vehicle id, next to the item's
 * value formatted to one decimal with its unit. The constructor and refreshConfigs both take the
 * list and title from the group. refreshConfigs then calls notifyDataSetChanged, so every visible
 * row is bound again. The nested holder does the lookup and the formatting each time a row is
 * bound.
 */
package app.config;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ConfigItemBinding;

import app.config.model.ConfigGroup;
import app.config.model.ConfigItem;

import app.di.AppComponentHolder;

import com.ixlevio.common.adapter.BaseRecyclerAdapter;

import vehicle.manager.VehicleFragmentDataManager;

public class ConfigAdapter extends BaseRecyclerAdapter<ConfigAdapter.ConfigViewHolder, ConfigItem> {

    private int viewType;
    private String title;

    public ConfigAdapter(int viewType, ConfigGroup config) {
        this.viewType = viewType;
        this.title = config.getTitle();
        AppComponentHolder.getInstance().getComponent().inject(this);
        mConfigList = config.getConfigs();
    }

    @Override
    public void onBindViewHolder(ConfigViewHolder holder, int position) {
        // The position indexes mConfigList directly, so the list must not change size without a
        // notify call.
        holder.bindConfig(mConfigList.get(position));
    }

    @Override
    public ConfigViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ConfigItemBinding binding = ConfigItemBinding.inflate(LayoutInflater.from(parent.getContext()));
        return new ConfigViewHolder(binding);
    }

    public void refreshConfigs(ConfigGroup config) {
        mConfigList = config.getConfigs();
        this.title = config.getTitle();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // mConfigList is taken as-is from config.getConfigs(), so a null list makes this throw
        // NullPointerException.
        return mConfigList.size();
    }

    public static class ConfigViewHolder extends RecyclerView.ViewHolder {

        ConfigItemBinding binding;

        public ConfigViewHolder(ConfigItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindConfig(ConfigItem config) {
            // The manager is fetched on every bind, so a row shows the vehicle number current at
            // bind time, not at construction.
            VehicleFragmentDataManager vehicleManager = VehicleFragmentDataManager.Companion.getInstance();
            String vehicleNumber = vehicleManager.getVehicleNumber2(config.getVehicleId());
            binding.vehicleNumberText.setText(vehicleNumber);
            String value = config.getValue().getValueUptoOneDecimalWithUnit();
            binding.valueText.setText(value);
            // The value is aligned to the end and centred vertically, and this is set on every
            // bind.
            binding.valueText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
    }
}
