package org.quavetor.app.event

import org.quavetor.app.model.Comment
import org.quavetor.app.model.Disclose

class LikedEvent(val disclose: Disclose)
class DislikedEvent(val disclose: Disclose)
class DeleteDiscloseSuccessEvent(val disclose: Disclose)
class CollectStatusChangedEvent(val disclose: Disclose)
class CommentSuccessEvent(val comment: Comment)
class EditDynamicSuccessEvent
