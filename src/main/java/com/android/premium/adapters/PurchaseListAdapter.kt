/*
 * Binds each PurchaseItem to a plan row showing its price and period, marks rows whose product is
 * in items, and tracks one selected row. selectedPosition changes only on a tap, which redraws all
 * rows so the old selection clears, then reports the new index.
 */
package com.android.premium.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.premium.models.PurchaseItem
import com.velrania.video.recovery.recover.deleted.video.files.R

/**
 * Lists the plans, in plan order (0 monthly, 1 quarterly, 2 yearly). A tap selects the plan and
 * hands its index to onPlanSelected.
 */
class PurchaseListAdapter(
    private val plans: List<PurchaseItem>,
    private val onPlanSelected: (Int) -> Unit
) : RecyclerView.Adapter<PurchaseListAdapter.PlanViewHolder>() {

    /** The selected row; -1 for none. */
    var selectedPosition = -1

    /** Product ids the user owns; their rows are marked as the current plan. */
    var items: ArrayList<String> = ArrayList()

    /**
     * Keeps the two text views, looked up once per row view.
     */
    class PlanViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val planText: TextView = view.findViewById(R.id.planText)
        val currentPlanText: TextView = view.findViewById(R.id.currentPlanText)
    }

    /**
     * attachToRoot is false because RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder =
        PlanViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.plan_item, parent, false))

    override fun getItemCount(): Int = plans.size

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        val plan = plans[position]
        // Rows past the third reuse the last label: position 4 is coerced to 2 and gets the yearly
        // string.
        val period = holder.itemView.context.getString(PERIODS[position.coerceAtMost(PERIODS.size - 1)])
        holder.planText.text = "${plan.price} $period"
        // Visible only when items holds this plan's productId.
        holder.currentPlanText.visibility = if (items.contains(plan.productId)) View.VISIBLE else View.GONE
        // Only the row at selectedPosition is activated; with -1, none are.
        holder.itemView.isActivated = position == selectedPosition
        holder.itemView.setOnClickListener {
            // bindingAdapterPosition is read at tap time, so it stays right even if rows moved
            // since binding.
            selectedPosition = holder.bindingAdapterPosition
            // Redraws every row, so the row selected before loses its activated state.
            notifyDataSetChanged()
            onPlanSelected(selectedPosition)
        }
    }

    private companion object {
        /**
         * String resource ids, looked up by row position.
         */
        val PERIODS = intArrayOf(R.string.monthly, R.string.quarterly, R.string.yearly)
    }
}
