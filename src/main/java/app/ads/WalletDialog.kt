package app.ads

/** Event posted on the EventBus to ask the host for the wallet dialog. */
class WalletDialog
