package com.wellara.gaia.commoncomponent.api.useraction

/** The data of a block or unblock reply: it carries nothing, its envelope says whether it worked. */
class GsChatPullBlackEntity
