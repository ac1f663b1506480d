package com.wellara.gaia.commoncomponent.api.useraction

/** The data of a report reply: it carries nothing, its envelope says whether the report was taken. */
class GsUserReportEntity
