package com.wellara.gaia.finance.model

/** The body of a coin_change push: the user's new gold balance. */
class FinanceUpdateEntity(val balance: Long = 0)
