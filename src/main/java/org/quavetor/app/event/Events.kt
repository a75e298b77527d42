package org.quavetor.app.event

import org.quavetor.app.model.Disclose

class LikedEvent(val disclose: Disclose)
class DislikedEvent(val disclose: Disclose)
class DeleteDiscloseSuccessEvent(val disclose: Disclose)
class CollectStatusChangedEvent(val disclose: Disclose)
class EditDynamicSuccessEvent(val newsId: String)
