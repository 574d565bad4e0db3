package app.ads

/** Event posted on the EventBus to ask the host for the reward detail dialog. */
class RewardDetailDialog
